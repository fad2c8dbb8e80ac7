package listeners;

// Receives the merchant service's result as JSON
public interface ResultListener {
    void onResult(String result);
}
