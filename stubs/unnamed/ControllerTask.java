/* Stand-in for the media library's task that hands a session event to the player's listeners on the player's thread. */
package unnamed;

public final class ControllerTask implements Runnable {
    public final ControllerHolder holder;
    public final ListenerEvent event;
    public final int eventFlag;

    public ControllerTask(ControllerHolder holder, ListenerEvent event, int eventFlag) {
        this.holder = holder;
        this.event = event;
        this.eventFlag = eventFlag;
    }

    @Override
    public void run() {
        holder.controllerState.player.listeners.sendEvent(eventFlag, event);
    }
}
