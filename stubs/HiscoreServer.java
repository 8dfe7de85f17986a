/*
 * Stand-in for the game's hiscore server, which is not rebuilt: an RMI registry on localhost with one
 * object bound under the name that Hiscores.submit() looks up, printing each score it receives.
 * Start it with -Djava.rmi.server.hostname=localhost.
 */
import genesis.Score;
import genesis.SuperDudesterHiscoreServerRemote;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.List;

/**
 * Prints submitted hiscores
 */
public class HiscoreServer extends UnicastRemoteObject implements SuperDudesterHiscoreServerRemote {

	/** Serial version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * @throws RemoteException
	 */
	public HiscoreServer() throws RemoteException {
	}

	/**
	 * Print the scores
	 */
	public void submit(List scores) {
		System.out.println("Received " + scores.size() + " scores");
		for (Iterator i = scores.iterator(); i.hasNext(); ) {
			Score score = (Score) i.next();
			System.out.println(score.getName() + " " + score.getInstallation() + " " + score.getTime());
		}
	}

	/**
	 * Start the registry and wait for submissions
	 */
	public static void main(String[] args) throws Exception {
		LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		Naming.rebind("//localhost/super_elvis_hiscore_server", new HiscoreServer());
		System.out.println("Hiscore server waiting for submissions");
	}
}
