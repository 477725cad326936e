package app.client;

/**
 * Told by the helper when its clients are connected, before the connected state is entered.
 */
public interface ConnectionManager {
   /**
    * Called before the connected state's enter runs.
    */
   void notifyConnected();
}
