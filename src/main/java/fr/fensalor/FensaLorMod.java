package fr.fensalor;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe principale du mod, trouvée par le chargeur grâce à {@code @Mod}. Les classes abonnées
 * de {@code FensaLorClient} sont enregistrées par leurs annotations, pas ici.
 */
@Mod("fensalor")
public final class FensaLorMod {

    /**
     * Public and static so any class of the mod can log through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(FensaLorMod.class);
}
