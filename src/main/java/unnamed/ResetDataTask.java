/*
 * Forwards one reset request to the remote service taken from the client. A null service is logged
 * and skipped; a RemoteException is logged, and afterServiceCall runs only after an attempted
 * call.
 */
package unnamed;

import android.os.RemoteException;

public final class ResetDataTask implements Runnable {

  public final RemoteServiceClient owner;

  public final ResetDataRequest request;

  public ResetDataTask(RemoteServiceClient client, ResetDataRequest resetRequest) {
    this.owner = client;
    this.request = resetRequest;
  }
  @Override
  public void run() {
	      RemoteService service = RemoteServiceClient.getService(this.owner);
	      if (service == null) {
	          this.owner.getLogger().error().log("Failed to reset data on the service; null service");
	      } else {
	          try {
	              service.resetData(this.request);
	          } catch (RemoteException e) {
	              this.owner.getLogger().error().log("Failed to reset data on the service", e);
	          }
	          // Runs whether or not resetData threw, but is skipped when there was no service.
	          RemoteServiceClient.afterServiceCall(this.owner);
	      }
	  }
}
