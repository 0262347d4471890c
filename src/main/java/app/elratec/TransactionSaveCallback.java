/*
 * Cleans up the stored copy of a transaction after the server call that sent it, with different
 * steps for a reply and a failure.
 */
package app.elratec;


import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.Transaction;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Response;

/**
 * Deletes the stored transaction whether or not the call succeeded, and on failure stores it again. The
 * session response is ignored.
 */
public class TransactionSaveCallback implements ApiCallback<SessionResponse> {

    public final Transaction transaction;

    public TransactionSaveCallback(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onResponse(Response response, SessionResponse body) {
        // On a reply, the only work is removing the stored copy of this transaction.
        OfflineStore.deleteTransaction(transaction);
    }

    @Override
    public void onFailure(Response response) {
        // The delete always runs before the save. If saveTransaction then throws, the exception is
        // printed and the method returns normally, so the caller is never told.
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
