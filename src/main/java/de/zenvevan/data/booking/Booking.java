/*
 * Plain holder with no column mappings for one booking of any BookableContent type T, so a
 * Booking<T> hands back its item as T without casts. It carries a code, a raw state and a separate
 * display state, creation and display times, a cancellable flag and three separate reason strings.
 */
package de.zenvevan.data.booking;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Booking<T extends BookableContent> implements Serializable {

    private String code;
    /**
     * Raw state value, kept apart from stateForDisplay below; nothing here keeps the two in step.
     */
    private String state;
    private DateTime createdAt;
    private boolean cancellable;
    /**
     * Three separate reason strings, each with its own setter; each stays null unless it is set.
     */
    private String rejectedReason;
    private String providerCanceledReason;
    private String canceledRejectedReason;
    private DateTime timeForDisplay;
    private String stateForDisplay;
    /**
     * The booked item, typed as T so callers need no cast; null until setBookable runs.
     */
    private T bookable;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(DateTime createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getProviderCanceledReason() {
        return providerCanceledReason;
    }

    public void setProviderCanceledReason(String providerCanceledReason) {
        this.providerCanceledReason = providerCanceledReason;
    }

    public String getCanceledRejectedReason() {
        return canceledRejectedReason;
    }

    public void setCanceledRejectedReason(String canceledRejectedReason) {
        this.canceledRejectedReason = canceledRejectedReason;
    }

    public DateTime getTimeForDisplay() {
        return timeForDisplay;
    }

    public void setTimeForDisplay(DateTime timeForDisplay) {
        this.timeForDisplay = timeForDisplay;
    }

    public String getStateForDisplay() {
        return stateForDisplay;
    }

    public void setStateForDisplay(String stateForDisplay) {
        this.stateForDisplay = stateForDisplay;
    }

    public T getBookable() {
        return bookable;
    }

    public void setBookable(T bookable) {
        this.bookable = bookable;
    }
}
