/*
 * Declares an empty final class with no members.
 */
package net.lorbebex.app.service;

public final class ServiceConstants {
}
