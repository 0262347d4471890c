/*
 * Reads and writes app data on disk: JSON and text from files and bundled assets, raw bytes and
 * text under the app's internal files directory, Java-serialised objects under a "data_cache"
 * folder there, and text to external storage when it is mounted. Methods that take a folder first
 * normalise it to start and end with "/" and then append it to the base directory path. The
 * line-based readers join lines with no separator, so newlines are dropped from the result. Paths
 * and assets come from NNApplication.getContext(). The single instance is created on the first
 * getDiskManager call.
 */
package com.cyrolor.framework.nnbase.data;

import android.os.Environment;

import com.cyrolor.framework.nnbase.NNApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Manager class that allows easy saving and opening of disk data
 */
public class DiskManager {

    public static DiskManager instance;

    public static DiskManager getDiskManager() {
        if (instance == null) {
            instance = new DiskManager();
        }
        return instance;
    }

    /**
     * Reads the whole file line by line and joins the lines before parsing. Dropped newlines are
     * harmless between JSON tokens but change text inside strings that span lines.
     */
    public JSONObject deserializeJSONObject(File file) throws FileNotFoundException, Exception {

        //Reads text from character-input stream, buffering characters so as to provide for the efficient reading of characters
        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuffer stringBuffer = new StringBuffer();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuffer.append(line);
        }
        bufferedReader.close();
        fileReader.close();
        String json = stringBuffer.toString();

        return new JSONObject(json);
    }

    public String getStringFromAssets(String directory, String filename) throws IOException {
        // Only a trailing slash is ensured: directory "config" with file "a.json" opens asset
        // "config/a.json".
        if (!directory.endsWith("/")) {
            directory += "/";
        }
        InputStream is = NNApplication.getContext().getAssets().open(directory + filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder json = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            json.append(line);
        }
        reader.close();

        return json.toString();
    }

    /**
     * Reads from the same filesDir + "/data_cache/" location that
     * saveSerialisableObjectToInternalMemory writes to. The caller must cast the returned object.
     */
    public Object loadSerialisableObjectFromInternalMemory(String filename) throws FileNotFoundException, IOException, ClassNotFoundException {


        File inputFile = new File(NNApplication.getContext().getFilesDir().getAbsolutePath() + "/data_cache/" + filename);
        FileInputStream streamIn = new FileInputStream(inputFile);
        try {
            ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);

            Object object = objectinputstream.readObject();

            objectinputstream.close();

            return object;
        } finally {
            streamIn.close();
        }

    }

    public byte[] readBinaryFile(String folder, String filename) throws IOException {

        // Example: folder "img" becomes "/img/", so the path is filesDir + "/img/" + filename.
        if (!folder.startsWith("/")) {
            folder = "/" + folder;
        }

        if (!folder.endsWith("/")) {
            folder += "/";
        }

        String basePath = NNApplication.getContext().getFilesDir().getAbsolutePath();

        String fullFilePath = basePath + folder + filename;

        File file = new File(fullFilePath);
        FileInputStream fis = new FileInputStream(file);

        // The buffer is sized from the file length cast to int, and a single read call fills it.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        fis.read(bytes, 0, size);
        fis.close();

        return bytes;
    }

    public String readStringFromInternalDirectory(String folder, String filename) throws IOException {

        if (!folder.startsWith("/")) {
            folder = "/" + folder;
        }

        if (!folder.endsWith("/")) {
            folder += "/";
        }

        String filePath = NNApplication.getContext().getFilesDir().getAbsolutePath() + folder + filename;

        File file = new File(filePath);

        // A missing file yields an empty string instead of an exception.
        if (!file.exists()) {
            return "";
        }

        FileInputStream fis = new FileInputStream(file);
        // Reads with a 4096-character buffer, using the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 4096);

        StringBuilder stringBuilder = new StringBuilder();

        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }

        reader.close();

        return stringBuilder.toString();
    }

    public void saveBinaryFile(String folder, String filename, byte[] data) throws IOException {

        if (!folder.startsWith("/")) {
            folder = "/" + folder;
        }

        if (!folder.endsWith("/")) {
            folder += "/";
        }

        String path = NNApplication.getContext().getFilesDir().getAbsolutePath();

        File dirs = new File(path + folder);

        // Creates any missing parent folders; folders that already exist are left as they are.
        dirs.mkdirs();

        File file = new File(path + folder + filename);

        // Write the file
        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
        fos.write(data);
        fos.close();

    }

    /**
     * Writes to filesDir/data_cache/filename and replaces any file already there. Every object
     * reachable from the argument must be serialisable, or writeObject throws
     * NotSerializableException.
     */
    public void saveSerialisableObjectToInternalMemory(Serializable object, String filename) throws IOException {
        // Create a new Output object
        File path = new File(NNApplication.getContext().getFilesDir().getAbsolutePath() + "/data_cache/");
        path.mkdirs();
        File outputFile = new File(path.getAbsolutePath() + "/" + filename);
        FileOutputStream streamOut = new FileOutputStream(outputFile);
        ObjectOutputStream objectoutputstream = new ObjectOutputStream(streamOut);

        objectoutputstream.writeObject(object);

        // Closing the object stream also flushes and closes the file stream beneath it.
        objectoutputstream.close();
    }

    public void saveStringToExternalDirectory(String folder, String filename, String data) throws IOException {

        if (!folder.startsWith("/")) {
            folder = "/" + folder;
        }

        if (!folder.endsWith("/")) {
            folder += "/";
        }

        String path;
        // Writes to the external storage root only when it is mounted. Otherwise it falls back to
        // the internal files directory, so the same folder and filename can end up in either
        // place.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = NNApplication.getContext().getFilesDir().getAbsolutePath();
        }

        File dirs = new File(path + folder);
        dirs.mkdirs();

        File file = new File(path + folder + filename);

        // Write the file
        FileWriter fos = new FileWriter(file);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }

    }

    /**
     * Always writes internally, where readStringFromInternalDirectory reads with the same folder
     * normalisation. Any existing file is overwritten.
     */
    public void saveStringToInternalDirectory(String folder, String filename, String data) throws IOException {

        if (!folder.startsWith("/")) {
            folder = "/" + folder;
        }

        if (!folder.endsWith("/")) {
            folder += "/";
        }

        String path;
        path = NNApplication.getContext().getFilesDir().getAbsolutePath();

        File dirs = new File(path + folder);
        dirs.mkdirs();

        File file = new File(path + folder + filename);

        // Write the file
        FileWriter fos = new FileWriter(file);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }

    }

    /**
     * Works like the filename overload but reads from any given File instead of the data_cache
     * folder.
     */
    public Object loadSerialisableObjectFromInternalMemory(File file) throws FileNotFoundException, IOException, ClassNotFoundException {


        FileInputStream streamIn = new FileInputStream(file);
        try {
            ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);

            Object object = objectinputstream.readObject();

            objectinputstream.close();

            return object;
        } finally {
            streamIn.close();
        }

    }

}
