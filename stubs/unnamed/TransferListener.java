/* Stand-in for the media library's transfer listener: told when a data source starts, moves bytes and ends a transfer. */
package unnamed;

public interface TransferListener {
    void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
