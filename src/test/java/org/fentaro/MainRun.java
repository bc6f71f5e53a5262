package org.fentaro;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs a command-line tool's main in a new JVM, as its user runs it: input on stdin, args, exit code, stdout and stderr. */
public final class MainRun {

	public final int exit;
	public final String out;
	public final String err;

	private MainRun(int exit, String out, String err) {
		this.exit = exit;
		this.out = out;
		this.err = err;
	}

	/** Runs the class on the test class path. */
	public static MainRun run(String input, Class<?> main, String... args) throws Exception {
		return run(System.getProperty("java.class.path"), input, main.getName(), args);
	}

	/** Runs the named class on the given class path. */
	public static MainRun run(String classPath, String input, String main, String... args) throws Exception {
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		cmd[1] = "-cp";
		cmd[2] = classPath;
		cmd[3] = main;
		System.arraycopy(args, 0, cmd, 4, args.length);
		Path in = Files.writeString(Files.createTempFile("in", ".txt"), input);
		Path out = Files.createTempFile("out", ".txt");
		Path err = Files.createTempFile("err", ".txt");
		try {
			int exit = new ProcessBuilder(cmd).redirectInput(in.toFile()).redirectOutput(out.toFile())
				.redirectError(err.toFile()).start().waitFor();
			return new MainRun(exit, Files.readString(out), Files.readString(err));
		} finally {
			Files.delete(in);
			Files.delete(out);
			Files.delete(err);
		}
	}
}
