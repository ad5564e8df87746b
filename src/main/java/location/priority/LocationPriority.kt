package location.priority

/**
 * What a location lookup favours: GetLocationUtil picks its provider criteria from it; under
 * PRIORITY_CUSTOM the criteria set by the caller stay.
 */
enum class LocationPriority {
    PRIORITY_SPEED,
    PRIORITY_ACCURACY,
    PRIORITY_BALANCED,
    PRIORITY_CUSTOM
}
