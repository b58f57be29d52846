/*
 * Three kinds of feedback: negative, positive and bug report.
 */
package net.lorbebex.app;

enum FeedbackType {NEGATIVE, POSITIVE, BUG}
