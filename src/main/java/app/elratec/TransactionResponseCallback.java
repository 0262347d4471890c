package app.elratec;


import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.Transaction;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

/**
 * Handles the server reply to a transaction by updating the session and then passing the
 * transaction to OfflineStore.deleteTransaction.
 */
public class TransactionResponseCallback implements ApiCallback<SessionResponse> {

    public final Transaction transaction;

    public TransactionResponseCallback(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onResponse(Response response, final SessionResponse body) {
        SessionManager.handleSessionResponse(body);

        OfflineStore.deleteTransaction(transaction);
    }

    /**
     * On failure the stored copy is deleted, then the transaction is stored again. An IOException from the store is logged.
     */
    @Override
    public void onFailure(Response response) {
        try {
            OfflineStore.deleteTransaction(transaction);
            OfflineStore.saveTransaction(transaction);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
