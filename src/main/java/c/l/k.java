package c.l;

class k {
}
