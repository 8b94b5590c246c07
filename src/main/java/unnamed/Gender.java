package unnamed;

/**
 * Provides constant values which indicate different supported gender values.
 */
public enum Gender {
    /**
     * UNKNOWN comes first, so its ordinal is 0.
     */
    UNKNOWN,
    MALE,
    FEMALE
}
