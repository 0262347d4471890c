/*
 * Handles the reply to a mapping request. A successful body replaces the in-memory mapping and is
 * saved encrypted to a "mapping" file under the app's files directory. An unsuccessful status or a
 * failed call calls loadMapping again.
 */
package app.elratec;

import com.google.gson.Gson;
import com.cyrolor.morelyticssdk.model.Mapping;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MappingCallback implements Callback<Mapping> {

    @Override
    public void onResponse(Call<Mapping> call, Response<Mapping> response) {
        if (!response.isSuccessful()) {
            AnalyticsTracker.loadMapping();
            return;
        }

        // Holding AnalyticsTracker.lock makes the replacement and the save a single step for any
        // code that locks on the same object.
        synchronized (AnalyticsTracker.lock) {
            AnalyticsTracker.mapping = response.body();
            try {
                String json = new Gson().toJson(AnalyticsTracker.mapping);
                LocalStorage.encryptAndSaveToDisk(json, "encrypt_mapping_",
                        new File(AnalyticsTracker.getApplication().getFilesDir(), "mapping"));
            } catch (NoSuchPaddingException | InvalidKeyException | IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        AnalyticsTracker.mappingLoaded = false;
    }

    @Override
    public void onFailure(Call<Mapping> call, Throwable t) {
        AnalyticsTracker.loadMapping();
    }
}
