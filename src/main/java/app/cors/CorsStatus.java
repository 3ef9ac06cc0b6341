/*
 * Three outcomes a cross-origin check can report.
 */
package app.cors;

enum CorsStatus {
      OK,
      SkipCORS,
      Failed;
}
