/*
 * Keeps five free lists, one per particle type, plus a list of particles currently handed out.
 * obtain takes the most recently returned particle of the requested type and activates it, or
 * calls createParticle when that list is empty. recycle deactivates a particle and files it back
 * under its own index. clear calls release on every pooled and in-use particle and then nulls all
 * lists, so the pool cannot be used afterwards.
 */
package app.particles;

import java.util.ArrayList;

public class ParticlePool {
    public ArrayList<ArrayList<Particle>> pools;
    public ArrayList<Particle> inUse;

    public ParticlePool() {
        if (pools != null) {
            clear();
        }

        pools = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ArrayList<Particle> particles = new ArrayList<>();
            pools.add(particles);
        }
        inUse = new ArrayList<>();
    }

    public void recycle(Particle particle) {
        particle.deactivate();
        inUse.remove(particle);
        // Types are 1-based: a particle with index 3 goes into pools.get(2), and an index outside
        // 1 to 5 throws IndexOutOfBoundsException.
        pools.get(particle.index - 1).add(particle);
    }

    public Particle obtain(int typeIndex, ParticleOwner listener) {
        // Ищем подходящий тип партиклов
        freeList = pools.get(typeIndex - 1);
        if (freeList.size() > 0) {
            current = freeList.get(freeList.size() - 1);
            freeList.remove(current);
            inUse.add(current);
            current.activate();
        } else {
            current = createParticle(typeIndex, listener);
            inUse.add(current);
        }
        return current;
    }

    public Particle current;        // текущий партикл
    public ArrayList<Particle> freeList;        // список свободных партиклов текущего типа

    public void clear() {
        // В нашей пуле хранятся все инициализированные объекты,
        // и активные и неактивные, этим и удобна
        for (int i = 0; i < pools.size(); i++) {
            ArrayList<Particle> list = pools.get(i);
            for (int j = 0; j < list.size(); j++) {
                list.get(j).release();
            }
        }
        for (int i = 0; i < inUse.size(); i++) {
            inUse.get(i).release();
        }
        current = null;
        freeList = null;
        inUse = null;
        pools = null;
    }

    public Particle createParticle(int type, ParticleOwner listener) {
        throw null;
    }
}
