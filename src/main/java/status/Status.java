/*
 * Four constants with ordinals 0 to 3, from PENDING to CANCELLED.
 */
package status;

public enum Status {
    PENDING,
    SUCCESS,
    FAILURE,
    CANCELLED
}
