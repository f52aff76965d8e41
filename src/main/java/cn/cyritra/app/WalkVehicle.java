/*
 * Holds one vehicle option: display name, icon, pricing and loading terms, size and load, a
 * priority and a checked flag, all behind plain getters and setters. Unlike the order entity it
 * keeps no session or DAO link, so it has no delete, update or refresh of its own. All prices,
 * distances and times are strings and are never parsed here.
 */
package cn.cyritra.app;

public class WalkVehicle {

    /**
     * Boxed key that stays null when the no-argument constructor is used.
     */
    private Long id;
    private String name;
    private String icon;
    /**
     * The pricing and loading terms from basePrice through vehicleUnitKilometrePrice are strings;
     * callers must parse them, and an empty or null value is passed through unchanged.
     */
    private String basePrice;
    private String baseMiles;
    private String freeLoadingTime;
    private String loadingTimeUnit;
    private String priceLoadingTime;
    private String pricePerUnitDistance;
    private String pricePerUnitTime;
    private String vehicleLoad;
    private String vehicleSize;
    private String vehicleUnitPrice;
    private String vehicleUnitKilometrePrice;
    /**
     * priority is a nullable Integer and no ordering is applied in this class, so any sort on it
     * must handle null.
     */
    private Integer priority;
    /**
     * checked is a boxed Boolean, so it can be null, and unboxing it in a plain if then throws
     * NullPointerException.
     */
    private Boolean checked;

    public WalkVehicle() {
    }

    public WalkVehicle(Long id) {
        this.id = id;
    }

    /**
     * Sets each field in declaration order; arguments are stored without checks, so nulls are
     * kept.
     */
    public WalkVehicle(Long id, String name, String icon, String basePrice, String baseMiles, String freeLoadingTime, String loadingTimeUnit, String priceLoadingTime, String pricePerUnitDistance, String pricePerUnitTime, String vehicleLoad, String vehicleSize, String vehicleUnitPrice, String vehicleUnitKilometrePrice, Integer priority, Boolean checked) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.basePrice = basePrice;
        this.baseMiles = baseMiles;
        this.freeLoadingTime = freeLoadingTime;
        this.loadingTimeUnit = loadingTimeUnit;
        this.priceLoadingTime = priceLoadingTime;
        this.pricePerUnitDistance = pricePerUnitDistance;
        this.pricePerUnitTime = pricePerUnitTime;
        this.vehicleLoad = vehicleLoad;
        this.vehicleSize = vehicleSize;
        this.vehicleUnitPrice = vehicleUnitPrice;
        this.vehicleUnitKilometrePrice = vehicleUnitKilometrePrice;
        this.priority = priority;
        this.checked = checked;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getBaseMiles() {
        return baseMiles;
    }

    public void setBaseMiles(String baseMiles) {
        this.baseMiles = baseMiles;
    }

    public String getFreeLoadingTime() {
        return freeLoadingTime;
    }

    public void setFreeLoadingTime(String freeLoadingTime) {
        this.freeLoadingTime = freeLoadingTime;
    }

    public String getLoadingTimeUnit() {
        return loadingTimeUnit;
    }

    public void setLoadingTimeUnit(String loadingTimeUnit) {
        this.loadingTimeUnit = loadingTimeUnit;
    }

    public String getPriceLoadingTime() {
        return priceLoadingTime;
    }

    public void setPriceLoadingTime(String priceLoadingTime) {
        this.priceLoadingTime = priceLoadingTime;
    }

    public String getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public void setPricePerUnitDistance(String pricePerUnitDistance) {
        this.pricePerUnitDistance = pricePerUnitDistance;
    }

    public String getPricePerUnitTime() {
        return pricePerUnitTime;
    }

    public void setPricePerUnitTime(String pricePerUnitTime) {
        this.pricePerUnitTime = pricePerUnitTime;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleSize() {
        return vehicleSize;
    }

    public void setVehicleSize(String vehicleSize) {
        this.vehicleSize = vehicleSize;
    }

    public String getVehicleUnitPrice() {
        return vehicleUnitPrice;
    }

    public void setVehicleUnitPrice(String vehicleUnitPrice) {
        this.vehicleUnitPrice = vehicleUnitPrice;
    }

    public String getVehicleUnitKilometrePrice() {
        return vehicleUnitKilometrePrice;
    }

    public void setVehicleUnitKilometrePrice(String vehicleUnitKilometrePrice) {
        this.vehicleUnitKilometrePrice = vehicleUnitKilometrePrice;
    }

    /**
     * Returns null if priority was never set.
     */
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getChecked() {
        return checked;
    }

    /**
     * Storing null here is allowed and makes getChecked return null.
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

}
