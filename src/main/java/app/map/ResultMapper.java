/*
 * Runs one of several small actions chosen by label, with argument captured at construction and
 * invoke's parameter as the input. The actions record a date in preferences, cancel every offline
 * download and reset the offline database, delegate to an IntMapper, turn recognized text into
 * nested maps for a ResultSink, complete a Completer, or render a collection element as a string.
 */
package app.map;

import android.content.Context;

import plugin.PluginResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.bridge.DownloadListener;
import app.bridge.DownloadTask;
import app.bridge.OfflineDownloads;
import app.bridge.OfflineHost;
import app.bridge.OfflineResultCallback;

import org.maplibre.android.offline.OfflineManager;

import callback.ResultSink;
import collections.BaseCollection;
import collections.IdCollections;
import collections.Maps;
import lang.Done;
import values.StatusEntry;
import mapping.IntMapper;
import ocr.OcrMaps;
import prefs.MutablePrefs;
import tasks.Completer;
import text.RecognizedBlock;
import text.RecognizedElement;
import text.RecognizedLine;
import text.RecognizedSymbol;
import text.RecognizedText;

public final class ResultMapper implements functions.Invoker {
    /**
     * Chooses the branch in invoke; argument's type depends on it.
     */
    public final int label;
    public final Object argument;

    public ResultMapper(int label, Object argument) {
        this.label = label;
        this.argument = argument;
    }

    /**
     * The third argument is ignored.
     */
    public ResultMapper(int label, Object argument, Object arg3) {
        this(label, argument);
    }

    /**
     * Builds the label 0 action; the store is not kept, only the date.
     */
    public ResultMapper(DailyUsageStore store, String date) {
        this.label = 0;
        this.argument = date;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.label) {
            case 0: {
                String str = (String) this.argument;
                MutablePrefs prefs = (MutablePrefs) argument;
                // The date becomes the last recorded date and is then passed to removeDate, in
                // that order.
                prefs.set(DailyUsageStore.lastDateKey, str);
                DailyUsageStore.removeDate(prefs, str);
                return null;
            }
            case 1: {
                OfflineHost host = (OfflineHost) this.argument;
                PluginResult callback = (PluginResult) argument;
                callback.getClass();
                Context context = host.context;
                HashMap hashMap = OfflineDownloads.tasks;
                Iterator it = hashMap.values().iterator();
                while (it.hasNext()) {
                    DownloadTask value = (DownloadTask) it.next();
                    // Each task is flagged cancelled and its region's state set to 0 before its
                    // listener hears DATABASE_RESET; a throw from setDownloadState does not stop
                    // the loop.
                    value.cancelled.set(true);
                    try {
                        value.region.setDownloadState(0);
                    } catch (Throwable ignored) {
                        // Stopping a download is best effort.
                    }
                    DownloadListener listener = value.listener;
                    if (listener != null) {
                        listener.onError("DATABASE_RESET", "Offline database was reset before the download completed");
                    }
                }
                // Both task maps are emptied before the reset starts, so no entry outlives the
                // wiped database; OfflineResultCallback wraps the result for the reset's outcome.
                hashMap.clear();
                OfflineDownloads.pending.clear();
                OfflineManager.Companion.getInstance(context).resetDatabase(new OfflineResultCallback(callback));
                return Done.INSTANCE;
            }
            case 2:
                return ((IntMapper) this.argument).map((Integer) argument);
            case 3: {
                ResultSink sink = (ResultSink) this.argument;
                RecognizedText recognized = (RecognizedText) argument;
                // The result is a map with the keys text and blocks, where each block holds lines,
                // each line elements and each element symbols, every level filled by OcrMaps.fill.
                StatusEntry textEntry = new StatusEntry("text", recognized.text);
                List<RecognizedBlock> blocks = Collections.unmodifiableList(recognized.blocks);
                blocks.getClass();
                // Each output list is presized from sizeOrDefault of its source.
                ArrayList blockMaps = new ArrayList(IdCollections.sizeOrDefault(blocks));
                for (RecognizedBlock block : blocks) {
                    LinkedHashMap blockMap = new LinkedHashMap();
                    // Blocks pass null for confidence and angle; lines, elements and symbols pass
                    // their own values.
                    OcrMaps.fill(blockMap, block.getText(), block.boundingBox, block.cornerPoints, block.language, null, null);
                    Iterable allLines;
                    // Each child list is read while holding its owner's monitor.
                    synchronized (block) {
                        allLines = block.lines;
                    }
                    ArrayList lineMaps = new ArrayList(IdCollections.sizeOrDefault(allLines));
                    for (RecognizedLine line : (Iterable<RecognizedLine>) allLines) {
                        LinkedHashMap lineMap = new LinkedHashMap();
                        OcrMaps.fill(lineMap, line.getText(), line.boundingBox, line.cornerPoints, line.language, line.confidence, line.angle);
                        Iterable words;
                        synchronized (line) {
                            words = line.elements;
                        }
                        ArrayList elementMaps = new ArrayList(IdCollections.sizeOrDefault(words));
                        for (RecognizedElement element : (Iterable<RecognizedElement>) words) {
                            LinkedHashMap elementMap = new LinkedHashMap();
                            OcrMaps.fill(elementMap, element.getText(), element.boundingBox, element.cornerPoints, element.language, element.confidence, element.angle);
                            Iterable symbols;
                            synchronized (element) {
                                symbols = element.symbols;
                            }
                            ArrayList symbolMaps = new ArrayList(IdCollections.sizeOrDefault(symbols));
                            for (RecognizedSymbol symbol : (Iterable<RecognizedSymbol>) symbols) {
                                LinkedHashMap symbolMap = new LinkedHashMap();
                                OcrMaps.fill(symbolMap, symbol.getText(), symbol.boundingBox, symbol.cornerPoints, symbol.language, symbol.confidence, symbol.angle);
                                symbolMaps.add(symbolMap);
                            }
                            elementMap.put("symbols", symbolMaps);
                            elementMaps.add(elementMap);
                        }
                        lineMap.put("elements", elementMaps);
                        lineMaps.add(lineMap);
                    }
                    blockMap.put("lines", lineMaps);
                    blockMaps.add(blockMap);
                }
                Object[] entries = {textEntry, new StatusEntry("blocks", blockMaps)};
                // LinkedHashMap keeps text ahead of blocks in the result.
                LinkedHashMap resultMap = new LinkedHashMap(Maps.capacity(2));
                for (int i = 0; i < 2; i++) {
                    StatusEntry entry = (StatusEntry) entries[i];
                    resultMap.put(entry.key, entry.value);
                }
                sink.success(resultMap);
                return Done.INSTANCE;
            }
            case 4: {
                Completer completer = (Completer) this.argument;
                Throwable th = (Throwable) argument;
                // The throwable is ignored; the completer always gets null.
                completer.complete(null);
                return Done.INSTANCE;
            }
            default: {
                BaseCollection collection = (BaseCollection) this.argument;
                // An element that is the collection itself prints as (this Collection), so
                // printing a collection that contains itself does not recurse forever.
                if (argument != collection) {
                    return String.valueOf(argument);
                }
                return "(this Collection)";
            }
        }
    }
}
