/*
 * Passes exceptions and their messages to an RTM ExceptionProcessor, which is either built from
 * the context and a crashes-directory adapter or supplied directly.
 */
package metrica.bridge;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public class ExceptionProcessorReporter implements ExceptionReporter {

    private final ExceptionProcessor processor;

    public ExceptionProcessorReporter(ReporterEnvironment environment, Context context) throws Throwable {
        this(new ExceptionProcessor(context, new CrashesDirectoryAdapter(environment)));
    }

    @Override
    public void reportException(String s, Throwable throwable) {
        // Anything thrown while processing is caught, so reporting an exception never throws to
        // the caller.
        try {
            this.processor.onException(s, throwable);
        } catch (Throwable ignored) {

        }
    }

    ExceptionProcessorReporter(ExceptionProcessor processor) throws Throwable {
        this.processor = processor;
    }
}
