/*
 * Plain stand-in for AndEngine's IParticleInitializer: marks what sets a new particle up.
 */
package org.anddev.andengine.entity.particle.initializer;

/**
 * Declares no method, where AndEngine's interface has onInitializeParticle.
 */
public interface IParticleInitializer {
}
