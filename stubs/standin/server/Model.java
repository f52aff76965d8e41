// Stand-in for the app's own server: the records it keeps in memory (owners, walker types, walkers,
// orders with their batch stops and tracks), their pricing, and their JSON shapes as the app's
// ParseHelper reads them (keys read with getString are strings, keys read with getInt/getLong/getDouble are numbers).
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {
    }

    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8));

    static String time(long millis) {
        return millis == 0 ? "" : TIME.format(Instant.ofEpochMilli(millis));
    }

    /** Money and distance text: at most two decimals, no trailing zeros ("30", "12.5"). */
    static String num(double d) {
        BigDecimal b = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0).toPlainString() : b.toPlainString();
    }

    static double dbl(String s, double dflt) {
        try {
            return s == null || s.isBlank() ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static final class Owner {
        long id;
        String name, phone, password, token = "", email = "", idCard = "", portrait = "";
        long tokenAt;

        Map<String, Object> json() {
            return Json.obj("id", id, "name", name, "identify_card_number", idCard, "phone", phone,
                    "token", token, "email", email, "portrait", portrait);
        }
    }

    static final class WalkerType {
        long id;
        int priority;
        String name, icon, basePrice, baseMiles, freeLoadingMinute, pricePerKm, loadingTimeUnit, pricePerLoadingUnit, weight, size;

        Map<String, Object> json() {
            return Json.obj("id", id, "icon", icon, "name", name, "base_price", basePrice, "base_miles", baseMiles,
                    "free_loading_minute", freeLoadingMinute, "price_per_kilometer", pricePerKm,
                    "loading_time_unit", loadingTimeUnit, "price_per_loading_time_unit", pricePerLoadingUnit,
                    "price_per_unit_time", pricePerLoadingUnit, "priority", priority, "weight", weight, "size", size);
        }

        /** The bill for a trip of this type: base price covers base_miles km, then per km, plus loading time beyond the free minutes. */
        Map<String, Object> price(double distanceKm, double otherFee, double loadingMinutes, Double goodsPrice) {
            double over = Math.max(0, distanceKm - dbl(baseMiles, 0));
            double distanceCost = over * dbl(pricePerKm, 0);
            double unit = Math.max(1, dbl(loadingTimeUnit, 1));
            double units = Math.ceil(Math.max(0, loadingMinutes - dbl(freeLoadingMinute, 0)) / unit);
            double loadingCost = units * dbl(pricePerLoadingUnit, 0);
            double total = dbl(basePrice, 0) + distanceCost + loadingCost + otherFee + (goodsPrice == null ? 0 : goodsPrice);
            return Json.obj("base_miles", baseMiles, "base_price", basePrice, "distance", num(distanceKm),
                    "distance_cost", num(distanceCost), "free_loading_minute", freeLoadingMinute,
                    "loading_cost", num(loadingCost), "loading_time", num(Math.round(loadingMinutes)),
                    "loading_time_unit", loadingTimeUnit, "other_fee", num(otherFee),
                    "price_per_kilometer", pricePerKm, "price_per_loading_time_unit", pricePerLoadingUnit,
                    "remark", "", "total", num(total), "goods_price", goodsPrice == null ? null : num(goodsPrice));
        }
    }

    static final class Walker {
        long id;
        int type, ratingCount;
        String name, phone, carNum, portrait = "", address = "";
        double rating, lat, lng;
        Long busyWith; // the order this walker is on, or null when free

        Map<String, Object> json() {
            return Json.obj("id", id, "type", type, "name", name, "portrait", portrait, "phone", phone,
                    "rating", Math.round(rating * 100) / 100.0, "car_num", carNum, "latitude", lat, "longitude", lng, "current_address", address);
        }
    }

    static final class Stop {
        long id, orderId, createdAt, updatedAt;
        int sequence, status; // 0 waiting, 1 delivered (the trip screen shows the first stop at 0; the app notifies on a rise by one)
        String sLat, sLng, sAddr, dLat, dLng, dAddr, receiverName, receiverPhone, remark, distance;

        Map<String, Object> json() {
            return Json.obj("id", id, "order_id", orderId, "sequence", sequence, "status", status,
                    "starting_latitude", sLat, "starting_longitude", sLng, "starting_address", sAddr,
                    "destination_latitude", dLat, "destination_longitude", dLng, "destination_address", dAddr,
                    "receiver_name", receiverName, "receiver_phone", receiverPhone, "distance", distance,
                    "remark", remark, "created_at", time(createdAt), "updated_at", time(updatedAt));
        }
    }

    static final class Order {
        long id, ownerId, createdAt, acceptedAt, arrivedAt, startedAt, completedAt, cancelledAt, paidAt;
        int status, paymentStatus, paymentMode = 1, orderType = 1;
        WalkerType type;
        String sAddr = "", dAddr = "", sLat, sLng, dLat, dLng, remark = "", cancelRemark, comment;
        double distance, otherFee;
        Double goodsPrice, rating;
        Walker walker;
        Map<String, Object> estimate, bill;
        final Map<String, String> extra = new LinkedHashMap<>();
        final List<Stop> stops = new ArrayList<>();
        final List<double[]> track = new ArrayList<>();

        Map<String, Object> json() {
            Map<String, Object> m = Json.obj("id", id, "order_id", id, "owner_id", ownerId, "status", status,
                    "payment_status", paymentStatus, "payment_mode", paymentMode, "type", type.id, "order_type", orderType,
                    "starting_address", sAddr, "destination_address", dAddr, "remark", remark,
                    "created_at", time(createdAt), "order_broadcast_at", time(createdAt),
                    "walker_accepted_at", time(acceptedAt), "walker_arrived_at", time(arrivedAt),
                    "walk_started_at", time(startedAt), "walk_completed_at", time(completedAt),
                    "starting_latitude", sLat, "starting_longitude", sLng,
                    "destination_latitude", dLat, "destination_longitude", dLng,
                    "distance", num(distance), "estimate_bill", estimate,
                    "rating", rating, "comment", comment, "cancel_remark", cancelRemark);
            if (paidAt != 0) m.put("paid_at", time(paidAt));
            if (bill != null) {
                m.put("bill", bill);
                m.put("total_cost", num(((Number) bill.get("total")).doubleValue()));
            }
            if (walker != null) {
                m.put("walker_id", walker.id);
                m.put("walker", walker.json());
            }
            if (!stops.isEmpty()) m.put("batch_orders", stopsJson());
            m.putAll(extra);
            return m;
        }

        List<Object> stopsJson() {
            List<Object> l = new ArrayList<>();
            for (Stop s : stops) l.add(s.json());
            return l;
        }

        /** The track: each point with the distance walked so far (km). */
        List<Object> trackJson() {
            List<Object> l = new ArrayList<>();
            double walked = 0;
            for (int i = 0; i < track.size(); i++) {
                double[] p = track.get(i);
                if (i > 0) walked += km(track.get(i - 1)[0], track.get(i - 1)[1], p[0], p[1]);
                l.add(Json.obj("latitude", p[0], "longitude", p[1], "distance", Double.valueOf(num(walked))));
            }
            return l;
        }
    }
}
