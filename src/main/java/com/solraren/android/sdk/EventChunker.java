/*
 * Serializes the events of each batch into chunks, and each chunk is tied to the recording URL
 * that was current when it started. A chunk is closed when the URL changes, when the next event
 * would push it to the size limit, or when it is older than the age limit. The last two cases
 * first bump the recording index, so the next chunk gets a new URL. Closed chunks build up in the
 * list until clearChunks.
 */
package com.solraren.android.sdk;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Breaks event batches into smaller chunks.
 */
public class EventChunker {
    public final List<Chunk> chunks = new LinkedList<>();
    public final int maxChunkSize;
    public final long maxChunkAge;
    /**
     * Starts with an empty URL, so the first rotateIfNeeded sees a URL change and opens a chunk
     * for the real URL.
     */
    public Chunk currentChunk = new Chunk("");

    public EventChunker() {
        // Defaults to a size limit of 512 * 1024 = 524,288, compared against serialized lengths,
        // and an age limit of 5,000 ms.
        this(512 * 1024, 5000);
    }

    public EventChunker(final int maxChunkSize, final long maxChunkAge) {
        this.maxChunkSize = maxChunkSize;
        this.maxChunkAge = maxChunkAge;
    }

    public final List<Chunk> getChunks() {
        return chunks;
    }

    public void clearChunks() {
        chunks.clear();
    }

    public void addBatch(final EventBatch batch, final RecordingUrlBuilder urlBuilder) {
        this.rotateIfNeeded(urlBuilder);

        final JSONArray events = batch.toJsonArray();
        final int eventsCount = events.length();
        for (int i = 0; i < eventsCount; i++) {
            final JSONObject event = events.optJSONObject(i);
            if (event == null) {
                continue;
            }

            final String eventSerialized = event.toString();
            final int chunkWeight = currentChunk.length() + eventSerialized.length();
            // Example: a chunk of length 524,000 plus a 300-character event gives 524,300 ≥
            // 524,288, so a new chunk is opened first. Because the check comes before the append,
            // an event longer than the limit still lands alone in its own chunk.
            if (chunkWeight >= maxChunkSize) {
                urlBuilder.incrementRecordingIndex();
                this.startChunk(urlBuilder.buildUrl());
            }
            currentChunk.append(eventSerialized);
        }
    }

    public final void rotateIfNeeded(final RecordingUrlBuilder builder) {
        final String builtUrl = builder.buildUrl();
        final boolean urlChanged = !currentChunk.getUrl().equals(builtUrl);
        final boolean tooLong =
                System.currentTimeMillis() >= currentChunk.getCreatedAt() + maxChunkAge;
        // A URL change, such as a new session or page resetting the index, takes priority, and in
        // that case the index is not incremented.
        if (urlChanged) {
            this.startChunk(builtUrl);
        } else if (tooLong) {
            builder.incrementRecordingIndex();
            this.startChunk(builder.buildUrl());
        }
    }

    public final void startChunk(String url) {
        // Empty chunks are dropped instead of being queued.
        if (!currentChunk.isEmpty()) {
            chunks.add(currentChunk);
        }
        currentChunk = new Chunk(url);
    }
}
