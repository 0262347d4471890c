/*
 * Writes one object to a file with Java serialization on its own thread, so the caller does not
 * wait on disk IO. Nothing is written until start() is called.
 */
package app.elratec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ObjectWriterThread extends Thread {

    public final String path;
    public final Object payload;

    public ObjectWriterThread(String path, Object payload) {
        this.path = path;
        this.payload = payload;
    }

    @Override
    public void run() {

        // The streams are closed even if writeObject throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path);
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {

            // The payload and everything it references must be Serializable, or writeObject throws
            // an IOException that is only printed. Any earlier file at path is truncated on open.
            objectOutputStream.writeObject(payload);
            objectOutputStream.flush();
            objectOutputStream.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
