/*
 * Plain stand-in for AndEngine's Scene: the root entity the engine updates.
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;

public class Scene extends Entity {
}
