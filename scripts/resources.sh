#!/usr/bin/env bash
# Opens the AARs that Maven copied, joins their classes to the class path and compiles the app's
# and the libraries' resources with Debian's aapt into the R classes and the resource table that
# Robolectric loads.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# Opens one AAR into its folder and unzips its jars into the given classes folder.
open_aar() {
    local aar=$1 classes=$2 dir=$aars/${1##*/}
    dir=${dir%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    return 0
}

for aar in "$aars"/main/*.aar; do open_aar "$aar" "$target/classes"; done
for aar in "$aars"/test/*.aar; do
    [ -f "$aars/main/${aar##*/}" ] || open_aar "$aar" "$target/test-classes"
done

# The first -S wins: the app first, then higher-level libraries before the ones they build on.
order="material appcompat appcompat-resources constraintlayout work-runtime glide butterknife-runtime
 review core-common play-services-basement play-services-tasks mobmetricalib installreferrer volley
 viewpager2 recyclerview coordinatorlayout cardview transition drawerlayout fragment activity
 vectordrawable-animated vectordrawable viewpager customview core"
res_args=(-S "$root/src/main/res")
packages=com.syleto.cleaner:com.lanbelix.sdk
for name in $order; do
    dir=$(ls -d "$aars"/"$name"-[0-9]* 2>/dev/null | grep -v '\.aar$' | head -n 1 || true)
    [ -n "$dir" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for dir in "$aars"/*/res; do
    [[ " ${res_args[*]} " == *" $dir "* ]] || res_args+=(-S "$dir")
done
for dir in "$aars"/*/; do
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done

aapt package -f -m -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
    --auto-add-overlay --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
