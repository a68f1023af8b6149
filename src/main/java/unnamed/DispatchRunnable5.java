/*
 * Runnable that calls one static TaskRunner method on the stored runner: mode 0 calls runPrimary,
 * mode 1 calls runSecondary, and any other mode calls runDefault.
 */
package unnamed;

/**
 * Runs one of the {@link yads.TaskRunner} actions, chosen by mode.
 */
public final class DispatchRunnable5 implements Runnable {

	public final byte mode;
	public final yads.TaskRunner target;

	@Override
	public final void run() {
		byte b = this.mode;
		yads.TaskRunner runner = this.target;
		switch (b) {
			case 0:
				yads.TaskRunner.runPrimary(runner);
				return;
			case 1:
				yads.TaskRunner.runSecondary(runner);
				return;
			default:
				yads.TaskRunner.runDefault(runner);
				return;
		}
	}

	public DispatchRunnable5(yads.TaskRunner runner, byte b) {
		this.mode = b;
		this.target = runner;
	}
}
