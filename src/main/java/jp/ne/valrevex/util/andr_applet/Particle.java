package jp.ne.valrevex.util.andr_applet;

/**
 * A particle of an effect.
 */
public class Particle {
}
