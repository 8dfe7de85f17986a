package genesis;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The hiscore server
 */
public interface SuperDudesterHiscoreServerRemote extends Remote {

	/**
	 * @param scores a list of Score
	 * @throws RemoteException
	 */
	void submit(List scores) throws RemoteException;
}
