/*
 * Callback interface that is handed a RemoteWrapper through onUpdate.
 */
package unnamed;

public interface UpdateListener{
    void onUpdate(RemoteWrapper wrapper);
}
