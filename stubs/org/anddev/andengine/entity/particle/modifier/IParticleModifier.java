/*
 * Plain stand-in for AndEngine's IParticleModifier: marks what changes a particle over its life.
 */
package org.anddev.andengine.entity.particle.modifier;

/**
 * Declares no method, where AndEngine's interface has onUpdateParticle.
 */
public interface IParticleModifier {
}
