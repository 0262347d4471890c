package app.elratec;

import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.Transaction;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

/**
 * The SDK's offline store: orders and transactions
 * that could not be sent are kept as encrypted files and sent again with the next session.
 */
public final class OfflineStore {
    private static final String ORDER_KEY = "encrypt_orders__";
    private static final String TRANSACTION_KEY = "encrypt_transac_";

    private static File directory(String name) {
        File dir = new File(AnalyticsTracker.getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File ordersDir() {
        return directory("orders");
    }

    public static File transactionsDir() {
        return directory("transactions");
    }

    private static String fileName(String id) {
        return id == null || id.isEmpty() ? "unnamed" : id.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    public static Order loadOrder(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        try (Reader reader = LocalStorage.decryptAndLoadFromDisk(file, ORDER_KEY)) {
            return new Gson().fromJson(reader, Order.class);
        }
    }

    public static void saveOrder(Order order) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        LocalStorage.encryptAndSaveToDisk(new Gson().toJson(order), ORDER_KEY, new File(ordersDir(), fileName(order.getId())));
    }

    /**
     * Posts the order in the running session; it stays on disk until the server took it.
     */
    public static void sendOrder(final Order order) {
        ApiCallback<SessionResponse> callback = new ApiCallback<SessionResponse>() {
            @Override
            public void onResponse(Response response, SessionResponse body) {
                SessionManager.handleSessionResponse(body);
                new File(ordersDir(), fileName(order.getId())).delete();
            }

            @Override
            public void onFailure(Response response) {
                try {
                    saveOrder(order);
                } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                    e.printStackTrace();
                }
            }
        };
        if (SessionManager.isSessionActive()) {
            ElratecApi.getApiService().order(order, SessionManager.getSessionId()).enqueue(new SessionResponseForwardCallback(callback));
        } else {
            callback.onFailure(null);
        }
    }

    public static Transaction loadTransaction(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        try (Reader reader = LocalStorage.decryptAndLoadFromDisk(file, TRANSACTION_KEY)) {
            return new Gson().fromJson(reader, Transaction.class);
        }
    }

    public static void saveTransaction(Transaction transaction) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        LocalStorage.encryptAndSaveToDisk(new Gson().toJson(transaction), TRANSACTION_KEY,
                new File(transactionsDir(), fileName(transaction.getOrderId())));
    }

    public static void deleteTransaction(Transaction transaction) {
        new File(transactionsDir(), fileName(transaction.getOrderId())).delete();
    }
}
