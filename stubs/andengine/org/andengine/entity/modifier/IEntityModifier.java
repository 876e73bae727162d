// Stand-in for AndEngine GLES2's IEntityModifier: a modifier of an entity, registered on it with
// registerEntityModifier and advanced by the entity's updates.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}
}
