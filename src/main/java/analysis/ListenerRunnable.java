/*
 * Carries one prebuilt event map to the analyzer's sink when the executor runs it.
 */
package analysis;

import messaging.EventOutput;

import java.util.Map;

/**
 * Sends one frame's event to the analyzer's sink, if it still has one when this runs. The kind
 * tells which format built the map; each is sent the same way.
 */
public final class ListenerRunnable implements Runnable {
    public final ImageAnalyzer analyzer;
    public final Map<String, Object> event;

    /**
     * The kind argument is not kept in any field.
     */
    public ListenerRunnable(ImageAnalyzer analyzer, Map<String, Object> event, int kind) {
        this.analyzer = analyzer;
        this.event = event;
    }

    @Override
    public void run() {
        // The volatile field is read once, so the null check and the send use the same sink even
        // if it is cleared meanwhile.
        EventOutput sink = analyzer.eventSink;
        if (sink != null) {
            sink.success(event);
        }
    }
}
