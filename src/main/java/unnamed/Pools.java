/*
 * Builds object pools that create an instance on a miss and reset it on release, layered over a
 * SimplePool. FactoryPool wraps any inner pool with a factory and a resetter. Poolable objects
 * also have their released flag cleared on acquire and set on release. List pools clear each list
 * as it is returned.
 */
package unnamed;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import java.util.ArrayList;
import java.util.List;

public final class Pools {
   /**
    * Shared do-nothing resetter; the unchecked cast in noOpResetter cannot fail at runtime because
    * reset never uses its argument.
    */
   public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
      public void reset(Object object) {
      }
   };

   @SuppressWarnings("unchecked")
   public static <T> Resetter<T> noOpResetter() {
      return (Resetter<T>) NO_OP_RESETTER;
   }

   public static <T> Pool<List<T>> createListPool(int size) {
      // A released list is cleared before it is stored, so an acquired list starts empty whether
      // reused or new; size caps how many idle lists are kept.
      return wrapPoolWithResetter(new SimplePool(size), new Factory<List<T>>() {
         public List<T> create() {
            return new ArrayList();
         }
      }, new Resetter<List<T>>() {
         public void reset(List<T> list) {
            list.clear();
         }
      });
   }

   public static <T extends Pools.Poolable> Pool<T> createPool(int size, Factory<T> factory) {
      return wrapPool(new SimplePool(size), factory);
   }

   public static <T extends Pools.Poolable> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory) {
      return wrapPoolWithResetter(pool, factory, Pools.<T>noOpResetter());
   }

   public static <T> Pool<T> wrapPoolWithResetter(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      return new Pools.FactoryPool<>(pool, factory, resetter);
   }

   public static <T> Pool<List<T>> createDefaultListPool() {
      // Keeps at most 20 idle lists.
      return createListPool(20);
   }

   public static final class FactoryPool<T> implements Pool<T> {
      public final Factory<T> factory;
      public final Pool<T> pool;
      public final Resetter<T> resetter;

      public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
         this.pool = pool;
         this.factory = factory;
         this.resetter = resetter;
      }

      public T acquire() {
         // A null from the inner pool means a miss, so the factory creates one.
         T instance = this.pool.acquire();
         if (instance == null) {
            instance = this.factory.create();
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
               Log.v("FactoryPools", "Created new " + instance.getClass());
            }
         }

         if (instance instanceof Pools.Poolable) {
            ((Pools.Poolable)instance).getPoolableState().setReleased(false);
         }

         return instance;
      }

      /**
       * The instance is marked released and reset before it is offered to the inner pool. The
       * result is the inner pool's, so false means the instance was not kept.
       */
      public boolean release(T instance) {
         if (instance instanceof Pools.Poolable) {
            ((Pools.Poolable)instance).getPoolableState().setReleased(true);
         }

         this.resetter.reset(instance);
         return this.pool.release(instance);
      }
   }

   public interface Factory<T> {
      T create();
   }

   public interface Poolable {
      Releasable getPoolableState();
   }

   public interface Resetter<T> {
      void reset(T value);
   }
}
