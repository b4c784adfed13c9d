/* Stand-in for the media library's metadata event: hands a player listener the stream's new metadata. */
package unnamed;

public final class MetadataEvent implements ListenerEvent {
    public final Metadata metadata;

    public MetadataEvent(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void dispatch(Object listener) {
        if (listener instanceof PlayerEventListener) {
            ((PlayerEventListener) listener).onMetadataChanged(metadata);
        }
    }
}
