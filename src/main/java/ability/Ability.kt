package ability

/** The screens the ability hub opens; JMportalAbilityActivity maps each to its screen. */
enum class AbilityType {
    DEVICE, MULTIMEDIA, NETWORK, FILES, DATA_STORAGE, PERMISSIONS, LOCATION, SCAN,
    ENCRYPT_AND_DECRYPT, MULTIMEDIA_PROCESSING, STRING_PROCESSING
}

/** The hub's two groups: ability components and tool components. */
enum class ClassifyType { FUNCTIONS, UTILS }

/** A row of the hub's group list; checked marks the group whose abilities are shown. */
data class ClassifyItem(val name: String, val type: ClassifyType, var checked: Boolean)

/** A row of the hub's ability list. */
data class FunctionItem(val name: String, val type: AbilityType)
