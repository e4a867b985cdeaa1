/*
 * Holds a map from package name to a suggestion level, built from two bundled assets. The zip
 * asset av_ass.dat has an entry ass.dat whose bytes are zlib-inflated and decoded as GBK JSON:
 * groups of device models with package/level pairs, applied only when the group lists Build.MODEL.
 * autorun.dat is Base64 text decoded to a GBK JSON array of names, each set to level 1 after the
 * model data, so it overrides them. getInstance builds the singleton lazily, and reload replaces
 * it; both lock the class object, so they never run at the same time.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.device.AssetStreams;
import com.qihoo.common.log.Logger2;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionHelper {
    private static SuggestionHelper instance;
    private String matchedModel;
    /**
     * Read without locking through getLevel; a package that is missing reads as -1.
     */
    private ConcurrentHashMap<String, Integer> suggestions = new ConcurrentHashMap();
    /**
     * Becomes true once any group's MODE array contains this device's model.
     */
    private boolean matched = false;


    public static SuggestionHelper getInstance() {
        synchronized(SuggestionHelper.class) {
            if(instance == null) {
                if (Logger2.isDebug()) {
                    // In debug builds the first call throws, so there the instance has to come
                    // from reload() first.
                    throw new RuntimeException("SuggesstionHelper.getInstance() is null!");
                }
                instance = new SuggestionHelper();

                try {
                    instance.loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // When loading fails the singleton is dropped, so this call returns null and
                    // the next call tries again.
                    instance = null;
                }
            }

            return instance;
        }
    }

    public synchronized boolean isMatched() {
        return this.matched;
    }

    /**
     * This replaces the instance and loads its data; if loading fails the new one may have no
     * suggestions and isMatched() may be false.
     */
    public static synchronized SuggestionHelper reload() {
        instance = new SuggestionHelper();
        try {
            instance.loadData();
        } catch (Exception e) {
            // Unlike getInstance, this keeps the new instance even when loading fails, possibly
            // with a partial or empty map.
            e.printStackTrace();
        }
        Logger2.log("OptimizerDataLoaderInner", "" + instance.suggestions.entrySet().size());
        return instance;
    }

    public ConcurrentHashMap<String, Integer> getSuggestions() {
        return this.suggestions;
    }

    public int getLevel(String packageName) {
        return this.suggestions.get(packageName) == null?-1:((Integer)this.suggestions.get(packageName)).intValue();
    }

    private void loadData() throws Exception {
        String e = this.readZipEntry("ass.dat");
        // Each element is an object with SM (group name), MODE (model names) and SA (an array of
        // [package, level] pairs).
        JSONArray array = new JSONArray(e);
        for(int i = 0; i < array.length(); ++i) {
            JSONObject modelGroup = array.getJSONObject(i);
            String groupName = modelGroup.getString("SM");
            JSONArray models = modelGroup.getJSONArray("MODE");
            for(int k = 0; k < models.length(); ++k) {
                String modelName = models.getString(k);
                // The model match is exact and case-sensitive. If several groups match, they all
                // merge, and later levels overwrite earlier ones.
                if(Build.MODEL.equals(modelName)) {
                    synchronized(this.suggestions) {
                        this.matchedModel = groupName;
                        this.matched = true;
                        JSONArray jArray = modelGroup.getJSONArray("SA");

                        for(int j = 0; j < jArray.length(); ++j) {
                            JSONArray ja = jArray.getJSONArray(j);
                            String pkgName = ja.getString(0);
                            if (Logger2.isDebug()) Logger2.log("OptimizerDataLoaderInner", pkgName);
                            int packageLevel = ja.getInt(1);
                            this.suggestions.put(pkgName, packageLevel);
                        }
                    }
                }
            }
        }
        // This runs whether or not a model matched, so the autorun packages are always set to
        // level 1.
        String result = this.decodeBase64(this.readAsset("autorun.dat"));
        JSONArray jarray = new JSONArray(result);

        for(int i = 0; i < jarray.length(); ++i) {
            try {
                String e1 = jarray.getString(i);
                if(e1 != null) {
                    e1 = e1.trim();
                    if(!e1.equals("")) {
                        this.suggestions.put(e1, Integer.valueOf(1));
                    }
                }
            } catch (JSONException ignored) {
                ;
            }
        }

    }

    private String decodeBase64(String base64) {
        if(base64 == null) {
            return null;
        } else {
            try {
                byte e = (byte)0;
                // Flag 0 is Base64.DEFAULT.
                byte[] decoded = Base64.decode(base64, e);
                return new String(decoded, "GBK");
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    /**
     * Line breaks are dropped as lines are joined, which the Base64 decoder does not need.
     */
    private String readAsset(String path) throws IOException {
		InputStream in = AssetStreams.open(CleanApplication.getContext(), path);
        try {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuffer sb = new StringBuffer();

        while(true) {
            String line = br.readLine();
            if(line == null) {
                return sb.toString();
            }
            sb.append(line);
        }
        } finally {
            in.close();
        }
    }

    private String readZipEntry(String entryName) throws Exception {
        String result;
        InputStream in = this.openZipEntry(entryName);
        try {
                // The entry's bytes, already unzipped, are inflated a second time as a zlib
                // stream.
                result = new String(this.inflate((ZipInputStream) in), "GBK");
        } catch (Exception e) {
            throw e;
        } finally {
            in.close();
        }

        if (Logger2.isDebug()) Logger2.logDetail("OptimizerDataLoaderInner", "result" + result);
        return result;
    }

    /**
     * Skips entries with empty names or containing "../". It returns the ZipInputStream positioned
     * at the start of the named entry, so reads yield only that entry. It returns null when the
     * entry is absent or opening fails.
     */
    private InputStream openZipEntry(String keyStringZipEntry) {
        try {
			InputStream in = AssetStreams.open(CleanApplication.getContext(), "av_ass.dat");
            BufferedInputStream bis = new BufferedInputStream(in);
            ZipInputStream zis = new ZipInputStream(bis);

            ZipEntry entry;
            do {
                if((entry = zis.getNextEntry()) == null) {
                    return null;
                }
            } while(TextUtils.isEmpty(entry.getName()) || entry.getName().contains("../") || !entry.getName().equals(keyStringZipEntry));

            return zis;
        } catch (Exception e) {
            if (Logger2.isDebug()) {
                Logger2.logError("OptimizerDataLoaderInner", "getDataInputStream", e);
            }
            return null;
        }
    }

    private final byte[] inflate(ZipInputStream in) throws Exception {
        if(in == null) {
            // With no stream there is nothing to inflate, so the result is empty.
            return new byte[0];
        } else {
            InputStream iin = null;
            ByteArrayOutputStream out = null;
            try {
                iin = new InflaterInputStream(in);
                out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = iin.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } catch (Exception ex) {
                throw ex;
            } finally {
                if (iin != null) {
                    // Closing the inflater also closes the wrapped zip stream, before readZipEntry
                    // closes it again.
                    iin.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }
}
