// Stand-in for the maker's network SDK (anetwork.channel.IBodyHandler): supplies a request body
// in pieces (read fills the buffer and answers the count; isCompleted ends it).
package anetwork.channel;

public interface IBodyHandler {
    int read(byte[] buffer);

    boolean isCompleted();
}
