package de.zenvevan.managers;

/**
 * Common base of the singleton managers; each subclass keeps its own instance and cache.
 */
public abstract class BaseManager {
}
