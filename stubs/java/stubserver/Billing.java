// Billing of the stand-in server: energy and fee per hour, day or month, from the input power of the appliances
// while they were on and the user's peak price/period (any other time is billed at the valley price).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

final class Billing {
    private static final long DAY = 86400000L;

    private Billing() {
    }

    /**
     * BillDetail items {time, powerCapacity, fee}: "天" with queryDate yyyy-MM-dd gives "HH:00" per hour, "月" with
     * yyyy-MM gives day numbers, "年" with yyyy gives "N月". Null for another classification.
     */
    static JsonArray items(List<StubServer.Device> devices, String classification, String date, JsonObject settings) {
        LocalDateTime first;
        ChronoUnit unit;
        int count;
        if ("天".equals(classification)) {
            first = LocalDate.parse(date).atStartOfDay();
            unit = ChronoUnit.HOURS;
            count = 24;
        } else if ("月".equals(classification)) {
            YearMonth month = YearMonth.parse(date);
            first = month.atDay(1).atStartOfDay();
            unit = ChronoUnit.DAYS;
            count = month.lengthOfMonth();
        } else if ("年".equals(classification)) {
            first = LocalDate.of(Integer.parseInt(date), 1, 1).atStartOfDay();
            unit = ChronoUnit.MONTHS;
            count = 12;
        } else {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        int[] peak = period(settings);
        double peakPrice = price(settings, "peakPrice"), valleyPrice = price(settings, "valleyPrice");
        long now = System.currentTimeMillis();
        JsonArray items = new JsonArray();
        for (int k = 0; k < count; k++) {
            LocalDateTime start = first.plus(k, unit);
            long from = start.atZone(zone).toInstant().toEpochMilli();
            long to = first.plus(k + 1, unit).atZone(zone).toInstant().toEpochMilli();
            double kwh = 0, fee = 0;
            for (StubServer.Device d : devices)
                for (long[] on : d.onTimes) {
                    long s = Math.max(on[0], from), e = Math.min(Math.min(on[1], now), to);
                    if (s >= e) continue;
                    double[] ms = split(s, e, peak, zone);
                    double perMs = d.kw() / 3600000.0;
                    kwh += perMs * (ms[0] + ms[1]);
                    fee += perMs * (ms[0] * peakPrice + ms[1] * valleyPrice);
                }
            JsonObject item = new JsonObject();
            item.addProperty("time", unit == ChronoUnit.HOURS ? String.format(Locale.ROOT, "%02d:00", start.getHour())
                    : unit == ChronoUnit.DAYS ? Integer.toString(start.getDayOfMonth()) : start.getMonthValue() + "月");
            item.addProperty("powerCapacity", String.format(Locale.ROOT, "%.4fKW", kwh));
            item.addProperty("fee", Math.round(fee * 10000) / 10000.0);
            items.add(item);
        }
        return items;
    }

    /** Milliseconds of [s, e) inside the peak period {fromMinute, toMinute} (it may wrap midnight) and outside it. */
    private static double[] split(long s, long e, int[] peak, ZoneId zone) {
        double[] ms = new double[2];
        while (s < e) {
            long day = Instant.ofEpochMilli(s).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
            long t = s - day, next = DAY;
            boolean inPeak = false;
            if (peak != null) {
                long from = peak[0] * 60000L, to = peak[1] * 60000L;
                inPeak = from <= to ? t >= from && t < to : t >= from || t < to;
                if (from > t) next = Math.min(next, from);
                if (to > t) next = Math.min(next, to);
            }
            long end = Math.min(e, day + next);
            ms[inPeak ? 0 : 1] += end - s;
            s = end;
        }
        return ms;
    }

    private static int[] period(JsonObject settings) {
        if (!settings.has("peakInterval") || !settings.get("peakInterval").isJsonObject()) return null;
        JsonObject p = settings.getAsJsonObject("peakInterval");
        String from = StubServer.string(p, "from"), to = StubServer.string(p, "to");
        if (from == null || to == null || !from.matches("\\d\\d:\\d\\d") || !to.matches("\\d\\d:\\d\\d")) return null;
        return new int[]{minutes(from), minutes(to)};
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    private static double price(JsonObject settings, String key) {
        return settings.has(key) ? settings.get(key).getAsDouble() : 0;
    }
}
