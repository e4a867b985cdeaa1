/*
 * Holds one app's figures for a single battery ranking pass: network byte counters, two raw power
 * values, CPU and wake-up times, state flags, and a display name and sort label looked up from the
 * package manager when the object is built. Callers add figures through the add methods, then call
 * a calculatePercent overload to turn the raw values into percentInApps. compareTo then orders
 * apps by that percent, highest first, and by label on ties. reset clears the figures so the
 * object can be reused for the next pass. Parcel support writes the fields in a fixed order and
 * the Creator reads them back in that same order.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.utils.NameSortKeyUtil;
import com.qihoo.common.log.Logger2;
import java.util.Locale;

public class PowerInfoPerApp implements Parcelable, Comparable<PowerInfoPerApp> {

    long tcpDefaultSend;
    long tcpDefaultReceive;
    long wifiSend;
    long wifiReceive;


    String packageName;

    PackageInfoHelper.TYPE type;

    double percentInApps;
    /**
     * Index 0 is what the one-argument addPower and the one-argument calculatePercent use; the
     * two-argument addPower may write either slot.
     */
    private double[] value; // 两项数值，计算百分比时分别按 0.8 和 0.2 加权
    String name;
    char compareLabel;
    long totalTime;

    String description = "";

    boolean isRunning = false;//是否正在运行
    int uid = -1;
    boolean isCost = false;//是否消耗电量
    boolean isAutoStart = false;//是否自启动

    boolean isSpecialForAutoStart = false;

    boolean isProhibit = false;//是否禁止
    int wakeUpTimes = 0;
    long wakeUpDuration = 0;//唤醒总时长
    int level = 5;
    double cpuDuration = 0d; //总的cpu运行时长
    double cpuForegroundDuration; //总的前台cpu运行时长
    long pss = 0;

    /**
     * Looks up the label and uid through PackageManager, so a package that is not installed throws
     * NameNotFoundException. An empty package name instead gets a fixed system name, is forced to
     * SYSTEM_BIN and keeps uid -1.
     */
    public PowerInfoPerApp(String packageName, PackageInfoHelper.TYPE type)
            throws PackageManager.NameNotFoundException {
        Context context = CleanApplication.getContext();
        this.packageName = packageName;
        value = new double[]{0d, 0d};
        this.percentInApps = 0;
        this.type = type;
        if (!packageName.equals("")) {
            final PackageManager pm = context.getApplicationContext()
                    .getPackageManager();
            ApplicationInfo app = pm
                    .getApplicationInfo(packageName, 0);
            this.name = app.loadLabel(pm).toString();
            uid = app.uid;
        } else {
            this.name = "Android 操作系统";
            this.type = PackageInfoHelper.TYPE.SYSTEM_BIN;
            // In debug logging mode an empty package name is treated as an error and construction
            // stops here, before the name is normalized.
            if (Logger2.isDebugEnabled()) {
                throw new RuntimeException("packageName 为空字符串");
            }
        }
        name = NameSortKeyUtil.getInstance().normalize(name);
        String sortKey = NameSortKeyUtil.getInstance().getSortKey(name);

        // An empty sort key gives label char 0, which compareTo places before every other label on
        // equal percents.
        if (sortKey.equals("")) {
            this.compareLabel = (char) 0;
        } else {
            this.compareLabel = sortKey.charAt(0);
        }
    }

    public long getTcpDefaultSend() {
        return tcpDefaultSend;
    }

    public long getTcpDefaultReceive() {
        return tcpDefaultReceive;
    }

    public long getWifiSend() {
        return wifiSend;
    }

    public long getWifiReceive() {
        return wifiReceive;
    }

    public char getCompareLabel() {
        return compareLabel;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSpecialForAutoStart() {
        return isSpecialForAutoStart;
    }

    public int getLevel() {
        return level;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }

    public double getCpuForegroundDuration() {
        return cpuForegroundDuration;
    }

    public double getCpuDuration() {
        return cpuDuration;
    }

    public long getWakeUpDuration() {
        return wakeUpDuration;
    }

    public boolean isProhibit() {
        return isProhibit;
    }

    public void setProhibit(boolean prohibit) {
        isProhibit = prohibit;
    }

    public boolean isCost() {
        return isCost;
    }

    public void setCost(boolean cost) {
        isCost = cost;
    }

    public boolean isAutoStart() {
        return isAutoStart;
    }

    public void setAutoStart(boolean autoStart) {
        isAutoStart = autoStart;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public long getPss() {
        return pss;
    }

    /**
     * Clears only what a pass accumulates. The package name, uid, type, name, level, description
     * and the auto-start, special and prohibit flags survive, while isCost and isRunning are
     * cleared.
     */
    public void reset() {
        isRunning = false;
        this.pss = 0;
        value = new double[]{0d, 0d};
        this.percentInApps = 0;

        isCost = false;

        this.cpuDuration = 0;
        wakeUpTimes = 0;
        wakeUpDuration = 0;

        totalTime = 0;
        cpuForegroundDuration = 0;
        tcpDefaultSend = 0;
        tcpDefaultReceive = 0;
        wifiReceive = 0;
        wifiSend = 0;
    }

    public PackageInfoHelper.TYPE getType() {
        return type;
    }

    public String getName() {
        return name;
    }


    public void addDefaultTcpReceiveByte(long tcpDefaultReceive) {
        this.tcpDefaultReceive += tcpDefaultReceive;
    }

    public void addDefaultTcpSendByte(long tcpDefaultSend) {
        this.tcpDefaultSend += tcpDefaultSend;
    }

    public void addWifiTcpReceiveByte(long tcpWifiReceive) {
        this.wifiReceive += tcpWifiReceive;
    }

    public void addWifiTcpSendByte(long tcpWifiSend) {
        this.wifiSend += tcpWifiSend;
    }

    public void addPower(double power) {
        value[0] += power;
    }

    /**
     * index must be 0 or 1, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public void addPower(double power, int index) {
        value[index] += power;
    }

    /**
     * Uses only value[0] and has no zero check, so a totalPower of 0 gives NaN or Infinity under
     * double arithmetic.
     */
    public void calculatePercent(double totalPower) {
        this.percentInApps = ((value[0] / totalPower) * 100);
    }

    /**
     * Example: value {5, 2}, totalPower 50, totalFlow 10 gives (4/50 + 0.4/10) * 100 = 12. A zero
     * total (no CPU times can be read) adds nothing for its part.
     */
    public void calculatePercent(double totalPower, double totalFlow) {
        this.percentInApps = ((totalPower > 0 ? (value[0] * 0.8) / totalPower : 0) + (totalFlow > 0 ? (value[1] * 0.2) / totalFlow : 0)) * 100;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getPercentInApps() {
        return percentInApps;
    }

    /**
     * Ranks by percent in descending order, so the larger percent returns -1 and sorts first.
     * Percents below 0.01 count as 0, and both are rounded to two decimals before comparing. For
     * example, 12.344 and 12.341 both become 12.34 and fall through to the label check, where the
     * smaller label sorts first.
     */
    @Override
    public int compareTo(PowerInfoPerApp another) {
        double percent = 0;
        percent = (this.percentInApps < 0.01) ? 0 : this.percentInApps;
        double otherPercent = (another.percentInApps < 0.01) ? 0
                : another.percentInApps;
        // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the
        // formatted text back; a comma separator would make it throw NumberFormatException.
        double retainPercent = Double.valueOf(String.format(Locale.US, "%.2f", percent));
        double anotherRetainPercent = Double.valueOf(String.format(Locale.US, "%.2f",
                otherPercent));

        if (retainPercent < anotherRetainPercent) {
            return 1;
        } else if (retainPercent > anotherRetainPercent) {
            return -1;
        } else {
            if (compareLabel > another.compareLabel) {
                return 1;
            } else if (this.compareLabel == another.compareLabel) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in createFromParcel exactly. type is stored
     * by ordinal, so reordering the enum constants changes what stored parcels mean. name, pss,
     * isRunning and the raw value array are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        dest.writeInt(type.ordinal());
        dest.writeDouble(percentInApps);
        // The four flags travel as one array, and the reader must allocate the same length of 4 in
        // the same order.
        dest.writeBooleanArray(new boolean[]{isCost, isAutoStart, isProhibit, isSpecialForAutoStart});
        dest.writeInt(wakeUpTimes);
        dest.writeLong(wakeUpDuration);
        dest.writeDouble(cpuDuration);
        dest.writeDouble(cpuForegroundDuration);
        dest.writeInt(level);
        dest.writeLong(totalTime);
        dest.writeString(description);
        // compareLabel goes as a one-element char array, which the reader must read with a
        // matching one-element array.
        dest.writeCharArray(new char[]{compareLabel});
        dest.writeLong(tcpDefaultSend);
        dest.writeLong(tcpDefaultReceive);
        dest.writeLong(wifiSend);
        dest.writeLong(wifiReceive);
    }

    public static final Parcelable.Creator<PowerInfoPerApp> CREATOR = new Creator<PowerInfoPerApp>() {

        @Override
        public PowerInfoPerApp[] newArray(int size) {
            return new PowerInfoPerApp[size];
        }

        @Override
        public PowerInfoPerApp createFromParcel(Parcel source) {
            int uid = source.readInt();
            String packageName = source.readString();
            PackageInfoHelper.TYPE type = PackageInfoHelper.TYPE.values()[source.readInt()];
            double percentInApps = source.readDouble();
            boolean state[] = new boolean[4];
            source.readBooleanArray(state);
            int wakeUpTimes = source.readInt();
            long wakeUpDuration = source.readLong();
            double cpuDuration = source.readDouble();
            double cpuForeDuration = source.readDouble();
            int level = source.readInt();
            long totalTime = source.readLong();
            String des = source.readString();
            char[] ch = new char[1];
            source.readCharArray(ch);
            long tcpDefaultSend = source.readLong();
            long tcpDefaultRevicve = source.readLong();
            long wifiSend = source.readLong();
            long wifiReceive = source.readLong();
            PowerInfoPerApp info = null;
            try {
                info = new PowerInfoPerApp(packageName, type);
                info.uid = uid;
                info.setCost(state[0]);
                info.setAutoStart(state[1]);
                info.setProhibit(state[2]);
                info.isSpecialForAutoStart = state[3];
                info.percentInApps = percentInApps;
                info.wakeUpTimes = wakeUpTimes;
                info.wakeUpDuration = wakeUpDuration;
                info.cpuDuration = cpuDuration;
                info.cpuForegroundDuration = cpuForeDuration;
                info.level = level;
                info.totalTime = totalTime;
                info.description = des;
                // Overwrites the label the constructor just derived with the one that was sent.
                info.compareLabel = ch[0];
                info.tcpDefaultSend = tcpDefaultSend;
                info.tcpDefaultReceive = tcpDefaultRevicve;
                info.wifiSend = wifiSend;
                info.wifiReceive = wifiReceive;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return info;
        }
    };

}
