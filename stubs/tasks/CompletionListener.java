// Stand-in for Play Services' task completion listener (OnCompleteListener-like).
package tasks;

public interface CompletionListener {
    void a(PendingTask task);
}
