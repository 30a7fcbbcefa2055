// Stand-in for the customer-service chat server that tk.syderia.zwebsocket.Hchat talks to: a small
// local websocket server speaking the app's frames, relaying between the user and an agent.
package chatserver;

import java.util.concurrent.TimeUnit;

/**
 * Starts and stops the chat server (Relay holds the protocol). Users connect to
 * ws://127.0.0.1:PORT/ws, customer-service agents to ws://127.0.0.1:PORT/agent.
 */
public final class ChatServer {
    public static final int DEFAULT_PORT = 8361;

    private static ChatServer running;

    private final Relay relay;

    private ChatServer(Relay relay) {
        this.relay = relay;
    }

    /** The port it listens on. */
    public int getPort() {
        return relay.getPort();
    }

    /** Starts a server on the port (0 = any free port) and waits until it listens. */
    public static synchronized ChatServer start(int port) throws InterruptedException {
        stop();
        Relay relay = new Relay(port);
        relay.start();
        if (!relay.started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("chat server did not start on port " + port);
        }
        running = new ChatServer(relay);
        return running;
    }

    /** Stops the server started by start(port), if any. */
    public static synchronized void stop() throws InterruptedException {
        if (running != null) {
            running.relay.stop(1000);
            running = null;
        }
    }

    /** Port from the first argument, else -Dchat.port, else 8361. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("chat.port", DEFAULT_PORT);
        ChatServer server = start(port);
        System.out.println("chat server on ws://127.0.0.1:" + server.getPort() + "/ws (agents: /agent)");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stop();
            } catch (InterruptedException ignored) {
            }
        }));
        Thread.currentThread().join();
    }
}
