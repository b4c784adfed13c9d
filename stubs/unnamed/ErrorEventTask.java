/* Stand-in for the media library's audio event task: tells the listener of an audio sink error. */
package unnamed;

public final class ErrorEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public ErrorEventTask(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.listener.onAudioSinkError(error);
    }
}
