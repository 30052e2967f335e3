package syncevents;

/**
 * Posted when a server response failed validation during a sync.
 */
public final class ValidationErrorEvent {
}
