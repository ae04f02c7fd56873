package de.zenvevan.presentation.components.interfaces;

/**
 * Implemented by fragments that consume the back press themselves; true means it was handled.
 */
public interface FragmentBackHandlerInterface {
    /**
     * False means the press was not consumed here, so the caller goes on with its own back
     * handling.
     */
    boolean couldHandleOnBackPressed();
}
