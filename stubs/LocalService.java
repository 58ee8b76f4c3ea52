/*
 * Stand-in for the backup product's local service: a small message hub on 127.0.0.1 that the
 * console and its launchers connect to. Run: java stubs/LocalService.java [port]
 * Port: first argument, else -Dfilehopper.service.port, else 47100. Data folder: -Dfilehopper.home,
 * else ~/.filehopper. Wire format: the first line names the client, then one "Type<TAB>value" a line.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalService
{
	static final String CONSOLE = "Console Client";
	static final List<Client> clients = new CopyOnWriteArrayList<>();

	record Client(String name, Socket socket, PrintWriter out)
	{
		void send(String line)
		{
			synchronized (out)
			{
				out.println(line);
			}
		}
	}

	public static void main(String[] args) throws IOException
	{
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("filehopper.service.port", 47100);
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress()))
		{
			System.out.println("Local service listening on 127.0.0.1:" + server.getLocalPort());
			while (true)
			{
				final Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	static void serve(Socket socket)
	{
		try (socket)
		{
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			final Client client = new Client(in.readLine(), socket, new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8));
			synchronized (clients)
			{
				if (client.name() == null || CONSOLE.equals(client.name()) && console() != null)
				{
					System.out.println("Refused client: " + client.name());
					return;
				}
				clients.add(client);
			}
			System.out.println("Connected: " + client.name());
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				handle(client, line);
			}
		}
		catch (IOException e)
		{
			System.out.println("Connection error: " + e.getMessage());
		}
		finally
		{
			clients.removeIf(c -> c.socket() == socket);
		}
	}

	static void handle(Client from, String line) throws IOException
	{
		final String[] parts = line.split("\t", 2);
		final String value = parts.length > 1 ? parts[1] : "";
		System.out.println(from.name() + ": " + line);
		switch (parts[0])
		{
		case "ChangeScreen" ->
		{
			if (CONSOLE.equals(from.name()))
			{
				clients.stream().filter(c -> c != from).forEach(c -> c.send(line));
			}
			else
			{
				Optional.ofNullable(console()).orElse(from).send(line);
			}
		}
		case "NewBackupLocation" -> addLocation(value);
		case "Tray" -> System.out.println("Tray icon: " + value);
		default -> System.out.println("Ignored message type: " + parts[0]);
		}
	}

	static Client console()
	{
		return clients.stream().filter(c -> CONSOLE.equals(c.name())).findFirst().orElse(null);
	}

	static synchronized void addLocation(String path) throws IOException
	{
		final Path home = Paths.get(System.getProperty("filehopper.home", System.getProperty("user.home") + "/.filehopper"));
		Files.createDirectories(home);
		Files.writeString(home.resolve("locations.txt"), path + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		final Path file = home.resolve("settings.properties");
		final Properties settings = new Properties();
		if (Files.exists(file))
		{
			try (Reader reader = Files.newBufferedReader(file))
			{
				settings.load(reader);
			}
		}
		settings.setProperty("startup.action", "SCHEDULE_BACKUP");
		try (Writer writer = Files.newBufferedWriter(file))
		{
			settings.store(writer, null);
		}
	}
}
