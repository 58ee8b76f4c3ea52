package unnamed;

/**
 * Placeholder for the connection service the launcher registers; the connection is the messaging client's.
 */
public class ConnectionService {
}
