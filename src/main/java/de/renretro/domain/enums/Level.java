package de.renretro.domain.enums;

/**
 * The levels that Config's logging helpers log at.
 */
public enum Level {
	INFO, DEBUG, ERROR, WARN, FATAL
}
